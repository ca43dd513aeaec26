package com.jalnerix.appselfddbx.db;

import com.jalnerix.appselfddbx.vo.ThreadVO;

import java.util.List;

/**
 * Each string parameter is the key a thread row is stored under. DownloadThreadDaoImpl matches it
 * against the fileName column.
 */
public interface DownloadThreadDao {

    /**
     * 插入线程信息
     *
     * @param info
     */
    public void insertThreadInfo(ThreadVO info);

    /**
     * 删除线程信息
     *
     * @param url
     */
    public void deleteThreadInfo(String url);

    /**
     * 更新线程信息
     *
     * @param url
     * @param thread_id
     * @param finished
     */
    public void updateThreadInfo(String url, int thread_id, int finished);

    /**
     * 查询文件的线程信息
     *
     * @param url
     * @return
     */
    public List<ThreadVO> getThreadInfo(String url);

    /**
     * 判断线程信息是否存在
     *
     * @param url
     * @param thread_id
     * @return
     */
    public boolean isExists(String url, int thread_id);
}
