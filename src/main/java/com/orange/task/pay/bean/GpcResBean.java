/*
 * Response body whose pchannel string holds a JSON array. readChannel turns that array into
 * ChannelBean objects, parsing each element with GsonUtil.
 */
package com.orange.task.pay.bean;

import android.text.TextUtils;

import com.orange.core.bean.BaseResultBody;
import com.orange.core.utils.GsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class GpcResBean extends BaseResultBody {
    public String pchannel;

    /**
     * Always returns a list, never null. A null or empty pchannel yields an empty list without any
     * parsing.
     */
    public List<ChannelBean> readChannel() {
        List<ChannelBean> channelBeans = new ArrayList<>();
        if (TextUtils.isEmpty(pchannel)) {
            return channelBeans;
        }
        try {
            JSONArray array = new JSONArray(pchannel);
            for (int i = 0; i < array.length(); i++) {
                // Each array element is read as a string and then parsed on its own. For example,
                // an array of two JSON object strings yields two ChannelBean entries in array
                // order.
                String str = array.getString(i);
                ChannelBean channelBean = GsonUtil.getInstance().fromJson(str, ChannelBean.class);
                channelBeans.add(channelBean);
            }
        } catch (Throwable e) {
            // on malformed data, return the channels parsed so far
        }
        return channelBeans;
    }
}
