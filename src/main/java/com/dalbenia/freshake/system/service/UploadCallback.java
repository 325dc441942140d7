/*
 * Listener for a picture batch: onStart first, onComplete once every result is in.
 */
package com.dalbenia.freshake.system.service;

import java.util.ArrayList;
import java.util.HashMap;

public interface UploadCallback {
    void onStart();
    void onComplete(ArrayList<String> urls, HashMap<Integer,String> failedPaths);
}
