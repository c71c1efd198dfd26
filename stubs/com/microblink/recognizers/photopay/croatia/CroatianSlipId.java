// Stand-in for Microblink's Croatian payment slip types (HUB-1 and HUB-3, left or right part).
package com.microblink.recognizers.photopay.croatia;

public enum CroatianSlipId {
    HUB1_LEFT, HUB1_RIGHT, HUB3_LEFT, HUB3_RIGHT
}
