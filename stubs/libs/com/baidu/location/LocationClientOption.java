// Stand-in for Baidu location (com.baidu.location): the request settings, kept as given.
package com.baidu.location;

/**
 * These settings are only stored, and LocationClient never reads them.
 */
public class LocationClientOption {

    private boolean needLocationPoiList;
    private boolean openGps;
    private String coorType;
    private boolean needAddress;

    public void setIsNeedLocationPoiList(boolean need) {
        this.needLocationPoiList = need;
    }

    public boolean isOpenGps() {
        return openGps;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public boolean isNeedAddress() {
        return needAddress;
    }

    public void setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }
}
