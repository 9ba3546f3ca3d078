/*
 * Callback that receives the file path of a captured screenshot image.
 */
package com.orange.core.screen;

/**
 * @Description 屏幕截屏监听
 */
public interface OnScreenShotListener {
    void onShot(String imagePath);
}
