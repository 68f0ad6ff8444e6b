/*
 * Builds the absolute addresses the app loads from its server. Nearly every builder starts from
 * getProtocolApiUrl, which joins a scheme, the host from getDomain and a slash, then appends fixed
 * path segments and the caller's ids as given, with no encoding. getVideoCoverUrl is the one
 * exception: it works on the address passed to it. Every call in this class passes false, so all
 * server addresses use http. The host is read from the "car.server" system property on each call
 * and falls back to a built-in default when that property is unset.
 */
package com.eltalix.car.common;

import java.util.List;

public class WebUrl {
    public static String getProtocolApiUrl(boolean isHttps) {
        String url;
        if (isHttps) {
            url = "https://";
        } else {
            url = "http://";
        }
        return url + getDomain() + "/";
    }

    public static String getApiUrl() {
        return getProtocolApiUrl(false) + "ClientService/";
    }


    public static String getImgUrl(String imgUrl) {
        return getProtocolApiUrl(false) + imgUrl;
    }


    public static String getBrandLogoUrl(String name) {
        return getProtocolApiUrl(false) + "images/autodata/brandlogos/" + name + ".jpg";
    }


    public static String getCompareCarUrl(List<String> modelIds) {
        StringBuilder sb = new StringBuilder(getProtocolApiUrl(false) + "comparedata_");
        for (int i = 0; i < modelIds.size(); i++) {
            String id = modelIds.get(i);
            // Only the last id is followed by "/". Every earlier id is followed by ",".
            if (i != (modelIds.size() - 1)) {
                sb.append(id);
                sb.append(",");
            } else {
                sb.append(id);
                sb.append("/");
            }
        }
        return sb.toString();
    }

    public static String getAskDealerPriceWebUrl(String dealerId,
                                                 String pid,
                                                 String seriesId,
                                                 String carId) {
        return getProtocolApiUrl(false) + "app/enquiry/"
                + dealerId + "/"
                + pid + "/"
                + seriesId + "/"
                + carId;
    }

    public static String getAskSeriesPriceWebUrl(String pid,
                                                 String seriesId,
                                                 String carId) {
        // The dealer slot is filled with the literal 0, so this enquiry address carries no dealer
        // id.
        return getProtocolApiUrl(false) + "app/enquiry/0/"
                + pid + "/"
                + seriesId + "/"
                + carId;
    }

    public static String getAskModelPriceWebUrl(String dealerId,
                                                String pid,
                                                String seriesId,
                                                String carId) {
        return getProtocolApiUrl(false) + "app/enquiry/0/"
                + dealerId + "/"
                + pid + "/"
                + seriesId + "/"
                + carId;
    }

    /**
     * Unlike the other builders, this does not use getDomain. It appends a fixed query string to
     * whatever address the caller passes in.
     */
    public static String getVideoCoverUrl(String videoUrl) {
        return videoUrl + "?vframe/jpg/offset/0";
    }

    public static String getVideoWebUrl(String mediaId) {
        return getProtocolApiUrl(false) + "app/media/video/" + mediaId;
    }

    public static String getNewsWebUrl(String mediaId) {
        return getProtocolApiUrl(false) + "app/news/" + mediaId;
    }

    public static String getMediaWebUrl(String mediaId) {
        return getProtocolApiUrl(false) + "app/media/" + mediaId;
    }

    public static String getDealerUrl(String dealerId) {
        return getProtocolApiUrl(false) + "app/dealer/" + dealerId;
    }

    public static String getTrialDriveUrl(String pid, String seriesId, String modelId) {
        // The test-drive path ends with a slash, unlike the enquiry paths above.
        return getProtocolApiUrl(false) + "app/drive/0/"
                + pid + "/"
                + seriesId + "/"
                + modelId + "/";
    }

    public static String getCarParamsUrl(String seriesId) {
        // A single id with no trailing separator, whereas getModelUrl ends with a comma and
        // getCompareCarUrl ends with a slash.
        return getProtocolApiUrl(false) + "comparedata_" + seriesId;
    }


    public static String getJiSuanQiUrl(String modelId) {
        return getProtocolApiUrl(false) + "app/gouchejisuanqi/" + modelId;
    }

    public static String getModelUrl(String modelId) {
        return getProtocolApiUrl(false) + "comparedata_" + modelId + ",";
    }

    public static String getMyFavoriteNewsUrl(String uid) {
        return getProtocolApiUrl(false) + "appPersonNews/" + uid;
    }

    public static String getMyFavoriteCarUrl(String uid) {
        return getProtocolApiUrl(false) + "appPersonSeries/" + uid;
    }

    public static String getMyPublishPostUrl(String uid) {
        return getProtocolApiUrl(false) + "appPersonThread/" + uid;
    }

    public static String getPushContentUrl() {
        return getProtocolApiUrl(false) + "app/pushrecord";
    }

    public static String getAboutAppUrl() {
        return getProtocolApiUrl(false) + "appAbout";
    }

    public static String getPolicyUrl() {
        return getProtocolApiUrl(false) + "app/Privacy-policy";
    }

    /**
     * The property is read on every call, so changing it at runtime affects every address built
     * afterwards. Its value is not validated.
     */
    public static String getDomain() {
        // -Dcar.server=localhost:8080 points every address at the replacement server (stubs/server)
        return System.getProperty("car.server", "www.carsite.example");
    }
}
