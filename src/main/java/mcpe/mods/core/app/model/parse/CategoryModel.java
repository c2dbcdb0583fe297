/*
 * Registers the Parse class Category; it adds no accessors, so fields are read through
 * ParseObject.
 */
package mcpe.mods.core.app.model.parse;

import com.parse.ParseClassName;
import com.parse.ParseObject;

@ParseClassName("Category")
public class CategoryModel extends ParseObject {
}
