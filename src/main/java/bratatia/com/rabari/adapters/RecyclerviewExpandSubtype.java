/*
 * Adapter for subcategory rows, each showing the subcategory name and an ExpandableLayout holding
 * a nested RecyclerView of that subcategory's posts, rendered by RecyclerviewExpandLayoutView.
 * Which rows are expanded is kept by adapter position in expandedPositionSet, one set shared by
 * all holders, so the state outlives view recycling. On bind, setExpand is driven from that set.
 * When the user toggles a row, the onExpand listener calls registerExpand, which flips the
 * position's membership and swaps the arrow drawable.
 */
package bratatia.com.rabari.adapters;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashSet;

import bratatia.com.rabari.Helper.ExpandableLayout;
import bratatia.com.rabari.R;
import bratatia.com.rabari.models.DataforSubType;

public class RecyclerviewExpandSubtype extends RecyclerView.Adapter<RecyclerviewExpandSubtype.RecyclerViewHolder> {

    private LayoutInflater layoutInflater;
    /**
     * Holds positions, not item identities, so if rows were inserted or reordered, the expanded
     * state would stay with the index rather than the subcategory.
     */
    private HashSet<Integer> expandedPositionSet;
    private Context context;
    private Activity activity;
    private ArrayList<DataforSubType> dataarray;

    public RecyclerviewExpandSubtype(Context context, ArrayList<DataforSubType> dataarray, Activity activity) {
        layoutInflater = LayoutInflater.from(context);
        expandedPositionSet = new HashSet<>();
        this.context=context;
        this.activity=activity;
        this.dataarray=dataarray;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = layoutInflater.inflate(R.layout.item_expandablesubcategory, parent, false);
        return new RecyclerViewHolder(item);
    }

    @Override
    public void onBindViewHolder(final RecyclerViewHolder holder, final int position) {

        DataforSubType subType = dataarray.get(position);
        holder.text_view.setText(subType.getSub_name());

        // The nested list gets a layout manager and adapter only when the subcategory has at least
        // one post; otherwise a recycled view drops the adapter of the row it showed before.
        if(dataarray.get(position).getDataModelArrayList().size()!=0){
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            holder.recycler_view.setLayoutManager(linearLayoutManager);
            // A fresh nested adapter is built on every bind, wrapping this subcategory's own post
            // list by reference.
            holder.recyclerViewAdapter = new RecyclerviewExpandLayoutView(context, dataarray.get(position).getDataModelArrayList(),activity);
            holder.recycler_view.setAdapter(holder.recyclerViewAdapter);

            // Stop the parent from intercepting touches so the nested list can scroll
            holder.recycler_view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Asks the nested list's parent not to intercept the gesture. Returning false
                    // still lets the nested list handle the event itself.
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    return false;
                }
            });
        } else {
            holder.recyclerViewAdapter = null;
            holder.recycler_view.setAdapter(null);
        }

        holder.expandableLayout.setOnExpandListener(new ExpandableLayout.OnExpandListener() {
            @Override
            public void onExpand(boolean expanded) {
                // The expanded flag is not used; registerExpand toggles this position instead. For
                // example, position 2 absent from the set is added and arrow_up is shown.
                holder.registerExpand(position, holder.showInfo);
            }
        });
        // Restores the row's state from the set so a holder recycled from another position doesn't
        // keep that row's expansion.
        holder.expandableLayout.setExpand(expandedPositionSet.contains(position));
    }

    @Override
    public int getItemCount() {
        return dataarray.size();
    }

    class RecyclerViewHolder extends RecyclerView.ViewHolder {
        private ExpandableLayout expandableLayout;
        private TextView showInfo;
        private TextView text_view;
        private RecyclerView recycler_view;
        /**
         * Null whenever the bound subcategory has no posts.
         */
        RecyclerviewExpandLayoutView recyclerViewAdapter;

        private RecyclerViewHolder(View view) {

            super(view);

            expandableLayout = (ExpandableLayout) view.findViewById(R.id.expandable_layout);
            showInfo = (TextView)view.findViewById(R.id.show_info);
            recycler_view=(RecyclerView)view.findViewById(R.id.recycler_view);

            text_view = (TextView) view.findViewById(R.id.text_view);

        }

        /**
         * Toggles the position in the shared set and picks the arrow to match: removed shows
         * arrow_down, added shows arrow_up.
         */
        private void registerExpand(int position, TextView textView) {
            if (expandedPositionSet.contains(position)) {
                removeExpand(position);
                textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down, 0);
            } else {
                addExpand(position);
                textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_up, 0);
            }
        }
        private void removeExpand(int position) {
            expandedPositionSet.remove(position);
        }
        private void addExpand(int position) {
            expandedPositionSet.add(position);
        }

    }

}
