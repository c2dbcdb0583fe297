/*
 * Root of the view option types: the builder keeps a context for subclasses to resolve resources
 * with, and build() yields the concrete type.
 */
package com.calrevel.nativead.template.option;

import android.content.Context;

public abstract class BaseViewOptions {

    public abstract static class BaseViewOptionsBuilder<T extends BaseViewOptions> {
        protected Context context;

        public BaseViewOptionsBuilder(Context context) {
            this.context = context;
        }

        public abstract T build();
    }
}
