package com.Norneren.KGlib;

import com.facebook.model.OpenGraphAction;

/**
 * The Open Graph action that OpenGraphActionTask publishes.
 */
public interface KGOpenGraphAction extends OpenGraphAction {
    void setOpenGraphObject(KGOpenGraphObject openGraphObject);
}
