package com.Norneren.KGlib;

import com.facebook.model.OpenGraphObject;

/**
 * The Open Graph object that SocialManager.populateOGAction builds for an action.
 */
public interface KGOpenGraphObject extends OpenGraphObject {
}
