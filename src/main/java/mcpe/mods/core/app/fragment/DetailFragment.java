/*
 * Shows one DetailItem: its title, description, comma-joined game versions, download count and
 * image. newInstance stores the item as a Parcelable argument, and onViewCreated reads it back and
 * fills the detail_fragment views, so a fragment recreated from its arguments shows the same item.
 */
package mcpe.mods.core.app.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.squareup.picasso.Picasso;
import com.zalveren.modforminecraft.xenthir.R;

import mcpe.mods.core.app.model.detail.DetailItem;

// One item's title, image, description, game versions and downloads
public class DetailFragment extends Fragment {
    private static final String ITEM = "detailItem";

    /**
     * Create instances only through this method; onViewCreated expects the item under this key.
     */
    public static DetailFragment newInstance(DetailItem item) {
        Bundle args = new Bundle();
        args.putParcelable(ITEM, item);
        DetailFragment fragment = new DetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.detail_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        // requireArguments throws if the fragment was built without newInstance.
        DetailItem item = requireArguments().getParcelable(ITEM);
        ((TextView) view.findViewById(R.id.detail_title)).setText(item.getTitle());
        ((TextView) view.findViewById(R.id.detail_description)).setText(item.getDescription());
        ((TextView) view.findViewById(R.id.detail_versions))
                .setText(getString(R.string.items_versions, TextUtils.join(", ", item.getVersions())));
        ((TextView) view.findViewById(R.id.detail_downloads))
                .setText(getString(R.string.items_downloads, item.getDownloads()));
        String image = item.getImageUrl();
        // An empty image path becomes null, which shows the placeholder instead of failing inside
        // Picasso.
        Picasso.get().load(TextUtils.isEmpty(image) ? null : image).placeholder(R.drawable.item_placeholder)
                .into((ImageView) view.findViewById(R.id.detail_image));
    }
}
