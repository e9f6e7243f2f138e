/*
 * RecyclerView adapter for a mixed list of header and movie entries. Each entry's getViewType
 * picks the layout, both kinds bind through MovieViewHolder, and the holder reports clicks by
 * position back to this adapter, which looks up the entry and forwards it to the ItemClickListener
 * set from outside.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pribedex.play.mflix1.R;

import java.util.ArrayList;
import java.util.List;

public class MovieListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements MovieListItem.PositionClickListener {

    private Context context;
    /**
     * Owned by the adapter: setItems copies entries into this list, so later changes to the
     * caller's list only show after another setItems call.
     */
    private List<MovieListItem> items;

    private MovieListItem.ItemClickListener listener;

    public MovieListAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
    }

    public void setItemClickListener(MovieListItem.ItemClickListener listener) {
        this.listener = listener;
    }

    public void setItems(List<MovieListItem> items) {
        if (this.items.size() > 0) this.items.clear();
        this.items.addAll(items);
        // Full refresh: every visible row is rebound because no finer-grained change is reported.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns HEADER (2) or MOVIE (3) from the entry, and onCreateViewHolder switches on that
        // value.
        return items.get(position).getViewType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case MovieListItem.HEADER:
                View view = LayoutInflater.from(context).inflate(R.layout.item, parent, false);
                // Both view types share MovieViewHolder and differ only in layout; the adapter
                // passes itself as the position click listener.
                return new MovieViewHolder(view, this, context);
            case MovieListItem.MOVIE:
                view = LayoutInflater.from(context).inflate(R.layout.item_movie, parent, false);
                return new MovieViewHolder(view, this, context);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case MovieListItem.HEADER:
            case MovieListItem.MOVIE:
                ((MovieViewHolder) holder).bind(items.get(position));
                break;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onPositionClick(int position) {
        // Clicks are ignored when there is no listener or the position is unknown (-1) or past the
        // end, for example a stale position after setItems shrank the list.
        if (listener != null && position >= 0 && position < items.size()) listener.onItemClick(items.get(position));
    }
}
