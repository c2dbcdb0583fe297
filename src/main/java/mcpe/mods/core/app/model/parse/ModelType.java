/*
 * Lists the content kinds. Each kind links a ContentModel subclass, used to query the Parse class
 * of that kind, with a lowercase name and a grid column count. ModelTypeAdapter matches a config
 * row to a kind by the constant's name, so renaming a constant drops its category from the grid.
 */
package mcpe.mods.core.app.model.parse;

import mcpe.mods.core.app.model.parse.content.ContentModel;
import mcpe.mods.core.app.model.parse.content.MapModel;
import mcpe.mods.core.app.model.parse.content.ModModel;
import mcpe.mods.core.app.model.parse.content.SkinModel;
import mcpe.mods.core.app.model.parse.content.extra.AddonModel;
import mcpe.mods.core.app.model.parse.content.extra.SeedModel;
import mcpe.mods.core.app.model.parse.content.extra.ShaderModel;
import mcpe.mods.core.app.model.parse.content.extra.TextureModel;

// The content kinds: each knows its Parse class, its analytics category and its grid columns
public enum ModelType {
    MODS(ModModel.class, "mods", 1),
    MAPS(MapModel.class, "maps", 1),
    /**
     * Skins use two grid columns; every other kind uses one.
     */
    SKINS(SkinModel.class, "skins", 2),
    TEXTURES(TextureModel.class, "textures", 1),
    SEEDS(SeedModel.class, "seeds", 1),
    ADDONS(AddonModel.class, "addons", 1),
    SHADERS(ShaderModel.class, "shaders", 1);

    /**
     * Passed to ParseQuery.getQuery, so it picks the server class whose items are listed.
     */
    private final Class<? extends ContentModel> modelClass;
    /**
     * Used as the list screen's title when no config row is available.
     */
    private final String category;
    /**
     * Column count that ItemListFragment hands to GridRecyclerView.setGridLayout.
     */
    private final int spanCount;

    ModelType(Class<? extends ContentModel> modelClass, String category, int spanCount) {
        this.modelClass = modelClass;
        this.category = category;
        this.spanCount = spanCount;
    }

    public Class<? extends ContentModel> getModelClass() {
        return modelClass;
    }

    public String getCategory() {
        return category;
    }

    public int getSpanCount() {
        return spanCount;
    }
}
