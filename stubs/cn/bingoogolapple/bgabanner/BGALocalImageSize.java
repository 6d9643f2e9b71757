// Stand-in for BGABanner 2.2 (not served here): the size local images are shown at (pages here set their drawables directly).
package cn.bingoogolapple.bgabanner;

public class BGALocalImageSize {
    public BGALocalImageSize(int maxWidth, int maxHeight, float minWidth, float minHeight) {
    }
}
