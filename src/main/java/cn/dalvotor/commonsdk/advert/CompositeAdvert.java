/*
 * Fans every advert call out to a list of DalvotorAdvertInterface instances, so callers can treat
 * several advert backends as one. Each method walks the list in order and passes the same argument
 * to every element. A null list, as left by the no-argument constructor, turns every call into a
 * no-op. An element that throws stops the loop, so the elements after it miss that call. The list
 * is held by reference and never changed here.
 */
package cn.dalvotor.commonsdk.advert;

import android.app.Activity;
import android.content.Context;

import cn.dalvotor.commonsdk.api.DalvotorAdvertInterface;
import cn.dalvotor.commonsdk.entry.CommonSdkChargeInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkExtendData;

import java.util.List;

import org.json.JSONObject;

public class CompositeAdvert implements DalvotorAdvertInterface {
    /**
     * Receives every forwarded call, in list order; null means nothing is forwarded.
     */
    private List<DalvotorAdvertInterface> adverts;

    /**
     * Leaves adverts null, so every method of this instance does nothing.
     */
    public CompositeAdvert() {
    }

    /**
     * Takes a raw List, so each element must implement DalvotorAdvertInterface or the loops fail
     * with a ClassCastException when they reach it; an empty list makes every call a no-op.
     */
    public CompositeAdvert(List adverts) {
        this.adverts = adverts;
    }

    @Override
    public void applicationInit(Context context) {
        if (adverts != null) {
            for (DalvotorAdvertInterface advert : adverts) {
                advert.applicationInit(context);
            }
        }
    }

    @Override
    public void exitSDK() {
        if (adverts != null) {
            for (DalvotorAdvertInterface advert : adverts) {
                advert.exitSDK();
            }
        }
    }

    @Override
    public void init(Activity activity) {
        if (adverts != null) {
            for (DalvotorAdvertInterface advert : adverts) {
                advert.init(activity);
            }
        }
    }

    /**
     * One extendData object is handed to each element in turn, so a change made by one element is
     * seen by the ones after it.
     */
    @Override
    public void onCreateRole(CommonSdkExtendData extendData) {
        if (adverts != null) {
            for (DalvotorAdvertInterface advert : adverts) {
                advert.onCreateRole(extendData);
            }
        }
    }

    @Override
    public void onEventV3() {
        if (adverts != null) {
            for (DalvotorAdvertInterface advert : adverts) {
                advert.onEventV3();
            }
        }
    }

    @Override
    public void onPause(Context context) {
        if (adverts != null) {
            for (DalvotorAdvertInterface advert : adverts) {
                advert.onPause(context);
            }
        }
    }

    /**
     * The same JSONObject instance reaches each advert, so edits one element makes to it are
     * visible to the elements after it.
     */
    @Override
    public void onPayFinish(JSONObject jsonObject) {
        if (adverts != null) {
            for (DalvotorAdvertInterface advert : adverts) {
                advert.onPayFinish(jsonObject);
            }
        }
    }

    @Override
    public void onResume(Context context) {
        if (adverts != null) {
            for (DalvotorAdvertInterface advert : adverts) {
                advert.onResume(context);
            }
        }
    }

    @Override
    public void setChargeInfo(CommonSdkChargeInfo commonSdkChargeInfo) {
        if (adverts != null) {
            for (DalvotorAdvertInterface advert : adverts) {
                advert.setChargeInfo(commonSdkChargeInfo);
            }
        }
    }

    @Override
    public void setSDKLogin(JSONObject jsonObject) {
        if (adverts != null) {
            for (DalvotorAdvertInterface advert : adverts) {
                advert.setSDKLogin(jsonObject);
            }
        }
    }

    @Override
    public void setSDKRegister(JSONObject jsonObject) {
        if (adverts != null) {
            for (DalvotorAdvertInterface advert : adverts) {
                advert.setSDKRegister(jsonObject);
            }
        }
    }

    @Override
    public void setUpdateLevel(CommonSdkExtendData extendData) {
        if (adverts != null) {
            for (DalvotorAdvertInterface advert : adverts) {
                advert.setUpdateLevel(extendData);
            }
        }
    }

    @Override
    public void setUserUniqueID(String s) {
        if (adverts != null) {
            for (DalvotorAdvertInterface advert : adverts) {
                advert.setUserUniqueID(s);
            }
        }
    }

    @Override
    public void startAdvert(Activity activity) {
        if (adverts != null) {
            for (DalvotorAdvertInterface advert : adverts) {
                advert.startAdvert(activity);
            }
        }
    }
}
