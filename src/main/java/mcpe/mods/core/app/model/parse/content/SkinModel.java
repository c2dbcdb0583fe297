/*
 * Registers the Parse class Skin for skin items, with the shared ContentModel fields.
 */
package mcpe.mods.core.app.model.parse.content;

import com.parse.ParseClassName;

@ParseClassName("Skin")
public class SkinModel extends ContentModel {
}
