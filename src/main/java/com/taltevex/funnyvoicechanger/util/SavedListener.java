/*
 * Abstract callback whose single method receives a file path.
 */
package com.taltevex.funnyvoicechanger.util;

public abstract class SavedListener {
    public abstract void onFileSaved(String filePath);
}
