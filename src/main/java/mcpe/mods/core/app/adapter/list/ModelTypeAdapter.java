/*
 * Builds the categories grid by pairing each ModelType with a ConfigModel row and showing that
 * row's title in a cell. The constructor keeps the enum's order and drops any kind with no
 * matching row. A tap walks the cell's context up to StartActivity and passes the row and the kind
 * to showAds.
 */
package mcpe.mods.core.app.adapter.list;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalveren.modforminecraft.xenthir.R;
import com.zalveren.modforminecraft.xenthir.activitys.StartActivity;

import java.util.ArrayList;
import java.util.List;

import mcpe.mods.core.app.model.parse.ConfigModel;
import mcpe.mods.core.app.model.parse.ModelType;

// The categories grid: one cell per content kind that has a config row, labelled from that row
public class ModelTypeAdapter extends RecyclerView.Adapter<ModelTypeAdapter.Holder> {
    /**
     * Kept in step with configs: the same index holds the kind and the config row of one cell.
     */
    private final List<ModelType> types = new ArrayList<>();
    private final List<ConfigModel> configs = new ArrayList<>();

    public ModelTypeAdapter(ModelType[] types, List<ConfigModel> models) {
        for (ModelType type : types) {
            for (ConfigModel model : models) {
                // Matches on the enum constant's name. Example: kinds [MODS, MAPS] and rows typed
                // "MAPS" and "MAPS" give one MAPS cell; break keeps only the first matching row.
                if (type.name().equals(model.getType())) {
                    this.types.add(type);
                    this.configs.add(model);
                    break;
                }
            }
        }
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.category_cell, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ConfigModel config = this.configs.get(position);
        ModelType type = this.types.get(position);
        holder.title.setText(config.getTitle());
        holder.itemView.setOnClickListener(v -> {
            Context context = v.getContext();
            // The view's context may be a wrapper around the activity, so base contexts are
            // unwrapped until StartActivity is found; if none is found, the tap does nothing.
            while (context instanceof ContextWrapper && !(context instanceof StartActivity)) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            if (context instanceof StartActivity) {
                ((StartActivity) context).showAds(config, type);
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.types.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;

        Holder(View itemView) {
            super(itemView);
            this.title = itemView.findViewById(R.id.category_title);
        }
    }
}
