// Stand-in for Xiaomi's MiMo SDK native ad data: the texts and addresses of one ad, named after its
// ad position.
package com.miui.zeus.mimo.sdk;

import java.util.Collections;
import java.util.List;

public class NativeAdData {
    private final String base;
    private final boolean video;

    NativeAdData(String upId, boolean video) {
        base = "https://ad.invalid/" + upId;
        this.video = video;
    }

    public String getTitle() {
        return "Native ad";
    }

    public String getDesc() {
        return "Native ad of " + base;
    }

    public List<String> getImageList() {
        return video ? Collections.<String>emptyList() : Collections.singletonList(base + "/image.png");
    }

    public String getAdMark() {
        return base + "/landing";
    }

    public String getButtonText() {
        return "Open";
    }

    public String getIconUrl() {
        return base + "/icon.png";
    }

    public String getVideoUrl() {
        return "";
    }

    public int getAdStyle() {
        return 212;
    }

    public int getAdType() {
        return 1;
    }
}
