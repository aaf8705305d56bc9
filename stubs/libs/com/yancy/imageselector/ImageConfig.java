// Stand-in for yancy ImageSelector 1.3 (com.yancy.imageselector.ImageConfig): the picker's options, made by ImageConfig.Builder.
package com.yancy.imageselector;

public class ImageConfig {

    final boolean multiSelect;
    final int requestCode = 1002;

    private ImageConfig(Builder builder) {
        this.multiSelect = builder.multiSelect;
    }

    public static class Builder {

        private boolean multiSelect = true;

        // The loader, the colours, the camera entry and the photo folder belong to the picker
        // screen and the camera, which this stand-in does not show.
        public Builder(ImageLoader imageLoader) {
        }

        public Builder steepToolBarColor(int color) {
            return this;
        }

        public Builder titleBgColor(int color) {
            return this;
        }

        public Builder titleSubmitTextColor(int color) {
            return this;
        }

        public Builder titleTextColor(int color) {
            return this;
        }

        public Builder showCamera() {
            return this;
        }

        public Builder filePath(String path) {
            return this;
        }

        public Builder singleSelect() {
            this.multiSelect = false;
            return this;
        }

        public ImageConfig build() {
            return new ImageConfig(this);
        }
    }
}
