/*
 * Registers the Parse class Mod for mod items, with the shared ContentModel fields.
 */
package mcpe.mods.core.app.model.parse.content;

import com.parse.ParseClassName;

@ParseClassName("Mod")
public class ModModel extends ContentModel {
}
