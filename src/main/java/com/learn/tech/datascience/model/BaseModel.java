/*
 * An empty Serializable base type; FeedItemModel extends it to become Serializable.
 */
package com.learn.tech.datascience.model;

import java.io.Serializable;

public class BaseModel implements Serializable {

}
