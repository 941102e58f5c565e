package unnamed;

import android.location.Address;
import android.os.Looper;

import com.ralnevio.platform.mode.ChancePoi;
import com.ralnevio.platform.mode.ChinaMapAddrMode;
import com.ralnevio.platform.mode.ComplAddr;
import com.ralnevio.platform.service.CCRemoteServiceImpl;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.map.geolocation.TencentPoi;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * A thread with its own Looper, so Tencent location callbacks are delivered on it. locateAndWait
 * blocks the calling thread until a callback arrives or 8 s pass.
 */
public class LocationThread extends Thread {
    static final String logTag = LocationThread.class.getSimpleName();
    int requestLevel;
    private int coordinateType;
    private final int timeoutMillis = 1000 * 8;
    private TencentLocationManager locationManager = null;
    private TencentLocationRequest locationRequest = null;
    private LocationUpdateListener locationListener = null;
    private CCRemoteServiceImpl remoteService = null;
    double latitude;
    double longitude;
    static int initialBufferSize = 256;
    String address = null;
    ChinaMapAddrMode mapAddr = null;
    private final Object lock = new Object();
    private Looper looper = null;
    private boolean listening = false;

    private ReverseGeocoder geocoder = null;
    private Random random;

    public LocationThread(CCRemoteServiceImpl remoteServiceImpl) {
        this.remoteService = remoteServiceImpl;
    }

    @Override
    public void run() {
        // The Looper must be prepared before myLooper returns it and before any request is bound
        // to it.
        Looper.prepare();

        this.looper = Looper.myLooper();

        // Level 3 or 4 makes the listener build a structured address, and level 1 uses the flat
        // address. Any other level stores nothing on success.
        requestLevel = 4;
        coordinateType = 1;

        locationListener = new LocationUpdateListener();
        locationManager = TencentLocationManager.getInstance(remoteService);
        locationManager.setCoordinateType(this.coordinateType);
        
        // The interval is 120000 * 10 = 1,200,000 ms, which is 20 minutes between updates.
        locationRequest = TencentLocationRequest.create().setAllowCache(true).setRequestLevel(this.requestLevel).setInterval(120000 * 10);

        requestLocationUpdates(this.looper);
        Looper.loop();
    }

    private void requestLocationUpdates(Looper looper) {
        try {
            // If any of these is null, for example before run or after stopLocating, the request
            // is skipped silently and locateAndWait simply times out.
            if (locationManager == null || locationListener == null || locationRequest == null || looper == null) {
                // pass    
            } else {
                int requestResult = locationManager.requestLocationUpdates(locationRequest, this.locationListener, looper);
                // Only a result of 0 counts as registered. Any other code leaves listening false.
                if (requestResult == 0) {
                    listening = true;
                    return;
                } else {
                    listening = false;
                    if (requestResult == 1) {
                    } else if (requestResult == 2) {
                    }
                    return;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Updates are removed before the looper quits. The fields are nulled so that later
     * locateAndWait calls become no-ops that just wait out the timeout.
     */
    public final void stopLocating() {
        try {
            if (locationManager != null && locationListener != null) {
                locationManager.removeUpdates(locationListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        listening = false;
        if (this.looper != null) {
            looper.quit();
        }

        locationManager = null;
        this.locationListener = null;
        locationRequest = null;
        
        interrupt();
    }

    /**
     * Call this from another thread. It registers again, then waits on lock for at most
     * timeoutMillis and returns early when onLocationChanged calls notifyAll. An interrupt ends
     * the wait quietly.
     */
    public final void locateAndWait() {
        requestLocationUpdates(this.looper);
        synchronized (this.lock) {
            try {
                this.lock.wait(timeoutMillis);
            } catch (InterruptedException e) {
                new StringBuilder("exception:").append(e.getMessage());
            }
        }
    }

    public final class LocationUpdateListener implements TencentLocationListener {
        private LocationThread outer = LocationThread.this;

        @Override
        public final void onLocationChanged(TencentLocation location, int error, String reason) {
            new StringBuilder("onLocationChanged===>").append(Thread.currentThread().getName());
            if (location != null) {
                final StringBuilder sb = new StringBuilder(LocationThread.initialBufferSize);
                sb.append("time : ").append(location.getTime());
                sb.append("\nlevel info : ").append(outer.requestLevel);
                sb.append("\narea stat : ").append(location.getAreaStat());
                sb.append("\nprovider:").append(location.getProvider());
                sb.append("\nerror code : ").append(error);

                sb.append("\naccuracy : ").append(location.getAccuracy());

                // These fields keep the raw coordinates even when error is nonzero. In that case
                // ChanceClient is still given 0,0.
                outer.latitude = location.getLatitude();
                outer.longitude = location.getLongitude();
                sb.append("\nlatitude : ").append(outer.latitude);
                sb.append("\nlongitude : ").append(outer.longitude);
                if (location.getProvider().equals("gps")) {
                    sb.append("\naltitude : ").append(location.getAltitude());
                    sb.append("\nspeed : ").append(location.getSpeed());
                    sb.append("\nmoving direction : ").append(location.getBearing());
                }

                if (error == 0) {
                    if (ChanceClient.isInChina()) {

                        if (outer.requestLevel == 3 || outer.requestLevel == 4) {
                            // Parts are concatenated with no separator, and null or "Unknown"
                            // parts (any case) are skipped. For example, nation "A", unknown
                            // province and city "B" give "AB".
                            outer.address = "";
                            mapAddr = new ChinaMapAddrMode();
                            // 设置location
                            if (location.getNation() != null && !location.getNation().equalsIgnoreCase("Unknown")) {
                                mapAddr.setCountry(location.getNation());
                                outer.address += location.getNation();
                            }
                            if (location.getProvince() != null && !location.getProvince().equalsIgnoreCase("Unknown")) {
                                mapAddr.setProvince(location.getProvince());
                                outer.address += location.getProvince();
                            }
                            if (location.getCity() != null && !location.getCity().equalsIgnoreCase("Unknown")) {
                                mapAddr.setCity(location.getCity());
                                outer.address += location.getCity();
                            }
                            if (location.getDistrict() != null && !location.getDistrict().equalsIgnoreCase("Unknown")) {
                                mapAddr.setDistrict(location.getDistrict());
                                outer.address += location.getDistrict();
                            }
                            if (location.getTown() != null && !location.getTown().equalsIgnoreCase("Unknown")) {
                                mapAddr.setTown(location.getTown());
                                outer.address += location.getTown();
                            }
                            if (location.getVillage() != null && !location.getVillage().equalsIgnoreCase("Unknown")) {
                                mapAddr.setVillage(location.getVillage());
                                outer.address += location.getVillage();
                            }
                            if (location.getStreet() != null && !location.getStreet().equalsIgnoreCase("Unknown")) {
                                mapAddr.setStreet(location.getStreet());
                                outer.address += location.getStreet();
                            }
                            if (location.getStreetNo() != null && !location.getStreetNo().equalsIgnoreCase("Unknown")) {
                                mapAddr.setStreetNum(location.getStreetNo());
                                outer.address += location.getStreetNo();
                            }
                            ChanceClient.setLocation(outer.latitude, outer.longitude);
                            // The region comes from mapAddr.toString(), not from the concatenated
                            // address.
                            ChanceClient.setRegion(mapAddr.toString());
                            ChanceClient.setChinaMapAddr(mapAddr);
                            ChanceClient.setComplAddr(buildComplAddr(mapAddr.toString(), outer.latitude, outer.longitude, location.getPoiList(), mapAddr.getCity()));
                        } else if (outer.requestLevel == 1) {
                            outer.address = location.getAddress() + location.getName();
                            ChanceClient.setLocation(outer.latitude, outer.longitude);
                            ChanceClient.setRegion(outer.address);
                            ChanceClient.setChinaMapAddr(new ChinaMapAddrMode());
                            ChanceClient.setComplAddr(buildComplAddr(outer.address, outer.latitude, outer.longitude, null, null));
                        }
                    } else {
                        ChanceClient.setLocation(outer.latitude, outer.longitude);
                        // Outside China the address comes from a network reverse lookup on this
                        // thread. The region is updated inside reverseGeocode only when the lookup
                        // returns a result.
                        outer.address = outer.reverseGeocode(outer.latitude, outer.longitude);
                        ChanceClient.setComplAddr(buildComplAddr(outer.address, outer.latitude, outer.longitude, null, null));
                    }
                } else {
                    // The error code is mapped to a label only for the log text. Unlisted codes
                    // give an empty label.
                    String errorString = "";
                //此时的reason值是错误描述。
                    if (error == 1) {
                        errorString = errorString + "error_network";
                    } else if (error == 2) {
                        errorString = errorString + "error_bad_json";
                    } else if (error == 4) {
                        errorString = errorString + "error_wgs84";
                    } else if (error == 404) {
                        errorString = errorString + "error_unknown";
                    }
                    
                    new StringBuilder("loc has error:").append(error).append(" errorString:").append(errorString).append(" reason:").append(reason);
                    
                    // On any error the client location is reset to 0,0 with an empty address mode
                    // and no POIs.
                    ChanceClient.setLocation(0.0, 0.0);
                    ChanceClient.setRegion((String) null);
                    ChanceClient.setChinaMapAddr(new ChinaMapAddrMode());
                    ChanceClient.setComplAddr(buildComplAddr(null,0.0,0.0,null,null));
                }
            }

            // This runs even when location is null, so a caller in locateAndWait always wakes on a
            // callback.
            synchronized (outer.lock) {
                outer.lock.notifyAll();
            }
        }

        @Override
        public final void onStatusUpdate(String name, int status, String desc) {
            new StringBuilder("onStatusUpdate==> name:").append(name).append(" status:").append(status).append(" desc:").append(desc);
        }
    }

    final String reverseGeocode(double latitude, double longitude) {
        String res = null;
        // The geocoder is created once, against a server picked at random from the list. With a
        // null or empty list it stays null, null is returned, and creation is retried on the next
        // call.
        if (geocoder == null) {
            // 获取地址解析服务器
            List<String> serv = ChanceClient.getMapServParams(false).getLookupMapAddrServList();
            if (serv != null && serv.size() > 0) {
                random = new Random();
                String lookupUrl = serv.get(random.nextInt(serv.size()));
                geocoder = new ReverseGeocoder(lookupUrl);
            }
        } 
        if (geocoder != null) {
            try {
                List<Address> addresses = geocoder.getFromLocation(latitude, longitude);
                StringBuilder sb = new StringBuilder();
                if (addresses.size() > 0) {
                    Address address = addresses.get(0);
                    int maxIndex = address.getMaxAddressLineIndex();
                    for (int i = 0; i <= maxIndex; i++) {
                        if (i != 0) {
                            sb.append(", ");
                        }
                        sb.append(address.getAddressLine(i));
                    }
                    res = new String(sb.toString());
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (res != null) {
                ChanceClient.setRegion(res);
            }
        }
        return res;
    }

    /**
     * A null poiList leaves the POI list null, not empty. Every converted POI is given the same
     * city, caty.
     */
    static ComplAddr buildComplAddr(String address, double latitude, double longitude, List<TencentPoi> poiList, String caty) {
        ComplAddr complAddr = new ComplAddr();
        complAddr.setCaddr(address);
        complAddr.setLatitude(latitude);
        complAddr.setLongitude(longitude);

        List<ChancePoi> chancePoiList = null;
        if (poiList!=null) {
            chancePoiList = new ArrayList<ChancePoi>();
            for (TencentPoi p : poiList) {
                ChancePoi chancePoi = new ChancePoi();
                chancePoi.setName(p.getName());
                chancePoi.setAddress(p.getAddress());
                chancePoi.setCatalog(p.getCatalog());
                chancePoi.setDirection(p.getDirection());
                chancePoi.setUid(p.getUid());
                chancePoi.setDistance(p.getDistance());
                chancePoi.setLatitude(p.getLatitude());
                chancePoi.setLongitude(p.getLongitude());
                chancePoi.setCity(caty);
                chancePoiList.add(chancePoi);
            }
        }
        complAddr.setChancePois(chancePoiList);
        return complAddr;

    }
}
