/*
 * Hands Glide's generated-module hooks to the app's own module. Option setup, component
 * registration and the manifest-parsing flag are each forwarded unchanged to one GlideConfigModule
 * held for this object's lifetime, no library module is excluded, and every request manager is
 * built by a factory that returns an AppRequestManager.
 */
package com.bumptech.glide;

import android.content.Context;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.learn.tech.datascience.util.AppRequestManager;
import com.learn.tech.datascience.util.GlideConfigModule;

import java.util.Collections;
import java.util.Set;

/**
 * Glide loads this class by name: it applies {@link GlideConfigModule} and has Glide.with() hand out
 * {@link AppRequestManager}s, which GlideHelper expects.
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    private final GlideConfigModule appGlideModule = new GlideConfigModule();

    public GeneratedAppGlideModuleImpl() {
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        // Nothing is excluded, so a new empty immutable set is returned on each call.
        return Collections.emptySet();
    }

    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        return new RequestManagerRetriever.RequestManagerFactory() {
            @Override
            public RequestManager build(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode) {
                // The retriever calls this for each new lifecycle scope, so each call yields a
                // separate AppRequestManager bound to the given lifecycle and tree node.
                return new AppRequestManager(glide, lifecycle, treeNode);
            }
        };
    }
}
