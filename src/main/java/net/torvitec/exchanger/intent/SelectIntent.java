/*
 * Intent for SelectActivity with an optional int position and a search flag; when read back
 * through the copying constructor, a missing position gives 0 and a missing flag gives false.
 */
package net.torvitec.exchanger.intent;

import android.content.Context;
import android.content.Intent;

import net.torvitec.exchanger.activity.SelectActivity;

public class SelectIntent extends Intent {
    public SelectIntent(Context context) {
        super(context, SelectActivity.class);
    }
    
    public SelectIntent(Intent intent) {
        super(intent);
    }
    
    public int getPosition() {
        return getIntExtra("position", 0);
    }

    public void setPosition(int position) {
        putExtra("position", position);
    }
    
    public void setSearch(boolean search) {
        putExtra("search", search);
    }
    
    public boolean isSearch() {
        return getBooleanExtra("search", false);
    }
}
