package com.obrevio.tv.dao;

import android.content.ContentValues;

import com.obrevio.tv.bean.ChannelItem;

import java.util.List;
import java.util.Map;

/**
 * ChannelDao 接口
 */
public interface ChannelDaoInface {

    /**
     *
     * @Description 添加信息
     * @param channelItem 要添加的数据
     * @return 添加成功:true   添加失败:false
     */
    boolean addCache(final ChannelItem channelItem);

    /**
     *
     * @Description 查询信息
     * @param selection 查询条件
     * @param selectionArgs 条件值
     * @return 查看结果的List
     */
    List<Map<String, String>> listCache(final String selection, final String[] selectionArgs);

    /**
     *
     * @Description 修改信息
     * @param channelItem 要修改的数据
     * @param where 条件
     * @return 成功true 其它false
     */
    boolean updateCache(final ContentValues channelItem, final String where, final String[] args);

    /**
     *
     * @Description 删除一个信息
     * @param where 条件
     * @return 成功true 其它false
     */
    boolean deleteCache(final String where, final String[] args);

    /**
     *
     * @Description 初始化Channel table
     */
    void clearFeedTable();

    /**
     * Description 查看详细
     * @param where
     * @param args
     * @return
     */
    Map<String, String> viewCache(String where, String[] args);
}
