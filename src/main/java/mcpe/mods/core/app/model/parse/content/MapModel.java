/*
 * Registers the Parse class Map for map items, with the shared ContentModel fields.
 */
package mcpe.mods.core.app.model.parse.content;

import com.parse.ParseClassName;

@ParseClassName("Map")
public class MapModel extends ContentModel {
}
