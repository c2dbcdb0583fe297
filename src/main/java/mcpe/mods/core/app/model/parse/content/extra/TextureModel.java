/*
 * Registers the Parse class Texture for texture items, with the shared ContentModel fields.
 */
package mcpe.mods.core.app.model.parse.content.extra;

import com.parse.ParseClassName;

import mcpe.mods.core.app.model.parse.content.ContentModel;

@ParseClassName("Texture")
public class TextureModel extends ContentModel {
}
