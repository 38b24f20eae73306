// Stand-in for the mylhyl acp permission library: hears the outcome of a permission request.
package com.mylhyl.acp;

import java.util.List;

public interface AcpListener {

    /** Every requested permission is granted. */
    void onGranted();

    /** These requested permissions are not granted. */
    void onDenied(List<String> permissions);
}
