// Stand-in for the MoPub SDK (ads can't be had here): the ids of the views a native ad fills.
package com.mopub.nativeads;

public class ViewBinder {

    public static class Builder {
        private final ViewBinder binder = new ViewBinder();

        public Builder(int layoutId) {
            binder.layoutId = layoutId;
        }

        public Builder mainImageId(int id) {
            binder.mainImageId = id;
            return this;
        }

        public Builder iconImageId(int id) {
            binder.iconImageId = id;
            return this;
        }

        public Builder titleId(int id) {
            binder.titleId = id;
            return this;
        }

        public Builder textId(int id) {
            binder.textId = id;
            return this;
        }

        public ViewBinder build() {
            return binder;
        }
    }

    int layoutId;
    int mainImageId;
    int iconImageId;
    int titleId;
    int textId;
}
