/*
 * Paged list of topics: the first page loads once the view exists, and scrolling near the end asks
 * for the next page while the server keeps reporting a next-page link. Results are appended to the
 * adapter, and a tap passes the adapter's list and the tapped index to the host activity through
 * OnTopicsCatalogFragListener. The canLoadMore flag lets only one page request run at a time, and
 * page holds the last page asked for, rolled back when a further page fails.
 */
package com.learn.tech.datascience;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.learn.tech.datascience.adapter.TopicAdapter;
import com.learn.tech.datascience.model.TopicResponse;
import com.learn.tech.datascience.model.TopicResponse.Topic;
import com.learn.tech.datascience.retrofit.ApiCallback;
import com.learn.tech.datascience.retrofit.ResponseCallback;
import com.learn.tech.datascience.retrofit.RequestInterface;
import com.learn.tech.datascience.util.ApiClient;
import com.learn.tech.datascience.util.AppUtils;
import com.learn.tech.datascience.util.Constants;
import com.learn.tech.datascience.util.Logger;
import com.learn.tech.datascience.util.RecyclerItemClickListener;
import com.learn.tech.datascience.util.SpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

import teach.datascience.analytics.data.learn.R;

/**
 * fragment to show the list of all topics available
 */
public class TopicsCatalogFragment extends Fragment {
    private ProgressBar progressBar;

    /**
     * Next-page link from the last non-empty response; while it is null or empty, no further page
     * is requested.
     */
    private String nextUrl;
    private ApiCallback<TopicResponse> topicsCallback;
    private RequestInterface api;
    private FirebaseAnalytics analytics;
    private TopicAdapter adapter;
    private OnTopicsCatalogFragListener listener;

    //vertical scrolling
    private int columns = 1;
    /**
     * Page last requested, starting at 1; onSuccess logs it with each loaded batch.
     */
    private int page = 1;

    //loading new topics only after last loading is done
    private boolean canLoadMore = false;

    /**
     * interface to communicate between fragment and the activity
     */
    public interface OnTopicsCatalogFragListener {
        void onTopicSelected(List<Topic> topics, int position);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host activity must implement the listener, otherwise attaching fails with a
        // RuntimeException.
        if (context instanceof OnTopicsCatalogFragListener) {
            listener = (OnTopicsCatalogFragListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnTopicsCatalogFragListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        analytics = FirebaseAnalytics.getInstance(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_topics_catalog, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.list);
        progressBar = view.findViewById(R.id.loader);
        recyclerView.setHasFixedSize(true);
        // With one column the list is linear; more columns give a grid with spacing between cells.
        if (columns <= 1) {
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        } else {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(recyclerView.getContext(), columns);
            recyclerView.addItemDecoration(new SpacingItemDecoration(recyclerView.getContext(), R.dimen.item_offset));
            recyclerView.setLayoutManager(gridLayoutManager);
        }

        adapter = new TopicAdapter(getActivity(), new ArrayList<Topic>());
        recyclerView.setAdapter(adapter);

        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Taps that do not map to an adapter position are ignored.
                if (position != RecyclerView.NO_POSITION) {
                    listener.onTopicSelected(adapter.getTopics(), position);
                }
            }
        }));

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The cast holds for both layouts, since GridLayoutManager extends
                // LinearLayoutManager.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int topicCount = layoutManager.getItemCount();
                int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();

                if (canLoadMore && !TextUtils.isEmpty(nextUrl)) {
                    // Loads early, once the last visible row is within four of the end: with 20
                    // topics, showing row index 16 triggers it, as 20 <= 16 + 4.
                    if (topicCount <= lastVisiblePosition + 4) {
                        progressBar.setVisibility(View.VISIBLE);
                        // Cleared before the request so further scroll events cannot start another
                        // one; both callbacks set it back.
                        canLoadMore = false;
                        loadPage(++page);
                    }
                }
            }
        });

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment no longer refers to the detached activity.
        listener = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starts with page 1; canLoadMore stays false until this request answers, so scrolling
        // cannot ask for page 2 earlier.
        loadPage(page);
    }

    public static TopicsCatalogFragment newInstance() {
        return new TopicsCatalogFragment();
    }

    /**
     * should load new topics in case of pagination
     * @param pageNumber page number whose content should be loaded
     */
    private void loadPage(int pageNumber) {
        // The callback and the API service are built once and then reused for every page.
        if (topicsCallback == null) {
            topicsCallback = new ApiCallback<TopicResponse>() {

                @Override
                public void onFailure(RetrofitError error) {
                    Logger.logDebug("onFailure" + error);
                    progressBar.setVisibility(View.GONE);
                    // A further page that failed is asked for again on the next scroll.
                    if (page > 1) {
                        // For example, if loading page 3 fails, page drops back to 2, so the next
                        // ++page asks for 3 again.
                        page--;
                    }
                    canLoadMore = true;
                    AppUtils.showRetrofitError(getClass().getSimpleName(), error, 0);
                }

                @Override
                public void onSuccess(TopicResponse responseData, Response response) {
                    canLoadMore = true;
                    progressBar.setVisibility(View.GONE);

                    // An empty or missing list leaves both nextUrl and the adapter as they were.
                    if (responseData != null && responseData.getTopics() != null && !responseData.getTopics().isEmpty()) {
                        nextUrl = responseData.getNextPage();

                        adapter.addTopics((ArrayList<Topic>) responseData.getTopics());
                        Logger.logDebug("onsuccess topics updated");

                        Bundle bundle = new Bundle();
                        bundle.putInt("page", page);
                        analytics.logEvent("new_topics_loaded", bundle);
                    }
                }


            };
        }

        if (api == null) {
            api = ApiClient.createService(RequestInterface.class, "http://api.topics.example/");
        }
        // The page number goes to the API, and the response reaches topicsCallback through the
        // ResponseCallback wrapper.
        api.getTopics(pageNumber, new ResponseCallback<TopicResponse>(getActivity(), topicsCallback, true, true, null, "Loading...", Constants.HttpMethod.GET));
    }
}
