package com.obrevio.tv.josn;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.obrevio.tv.bean.EpgDateInfo;
import com.obrevio.tv.bean.LiveDetailData;
import com.obrevio.tv.bean.LiveDetailDataEpg;
import com.obrevio.tv.bean.LiveDetailDataLive;
import com.obrevio.tv.bean.LiveDetailEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps replies that fastjson cannot map onto their beans by itself.
 */
public class JsonTools {

	/**
	 * Fills a LiveDetailEntity from the live detail reply: the envelope, data.live (the channel) and
	 * one programme guide day of data.list per entry of dates, in the same order (today-5 ...
	 * today+2). A reply with fewer days gives a shorter list. Returns null when the reply is null
	 * or does not map.
	 */
	public static LiveDetailEntity GetLiveDetailEntity(JSONObject json, List<EpgDateInfo> dates) {
		if (json == null) {
			return null;
		}
		try {
			LiveDetailEntity liveDetailEntity = new LiveDetailEntity();
			liveDetailEntity.setSeqNo(json.getString("SeqNo"));
			liveDetailEntity.setResult(json.getString("Result"));
			liveDetailEntity.setMessage(json.getString("Message"));
			JSONObject data = json.getJSONObject("data");
			if (data != null) {
				List<LiveDetailDataEpg> epgLists = new ArrayList<LiveDetailDataEpg>();
				JSONArray days = data.getJSONArray("list");
				// Stops at the shorter of list and dates, so extra days in the reply are dropped.
				for (int i = 0; days != null && i < days.size() && i < dates.size(); i++) {
					epgLists.add(days.getObject(i, LiveDetailDataEpg.class));
				}
				// When data is absent, the entity keeps only the envelope fields.
				liveDetailEntity.setData(new LiveDetailData(data.getObject("live", LiveDetailDataLive.class), epgLists));
			}
			return liveDetailEntity;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
