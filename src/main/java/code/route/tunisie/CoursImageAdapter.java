/*
 * Binds each CoursItem of a category into a cours_item cell, filling its title and image through
 * CoursPagerAdapter.showEntry so grid cells and pager pages look alike. A tap starts
 * Cours_viewpager. It passes the category, read from CoursDetails.currentPosition, as "code", and
 * the item's code, parsed to an int, as "position".
 */
package code.route.tunisie;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * The grid cells of a sign category. A tap pages through the category from the tapped entry.
 */
public class CoursImageAdapter extends RecyclerView.Adapter<CoursImageAdapter.ViewHolder> {

    private final Context context;
    private final ArrayList<CoursItem> items;

    public CoursImageAdapter(Context context, ArrayList<CoursItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated with attachToRoot false because the RecyclerView adds the cell to
        // its parent itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.cours_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final CoursItem item = items.get(position);
        CoursPagerAdapter.showEntry(holder.itemView, item.getTitle(), item.getImage());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, Cours_viewpager.class);
                // The category is read from CoursDetails' static field when the tap happens, not
                // when the adapter is built.
                intent.putExtra("code", CoursDetails.currentPosition);
                // The item's code is its index in the category.
                intent.putExtra("position", Integer.parseInt(item.getCode()));
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
