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
     * @param fileName
     */
    public void deleteThreadInfo(String fileName);

    /**
     * 更新线程信息
     *
     * @param fileName
     * @param thread_id
     * @param finished
     */
    public void updateThreadInfo(String fileName, int thread_id, int finished);

    /**
     * 查询文件的线程信息
     *
     * @param fileName
     * @return
     */
    public List<ThreadVO> getThreadInfo(String fileName);

    /**
     * 判断线程信息是否存在
     *
     * @param fileName
     * @param thread_id
     * @return
     */
    public boolean isExists(String fileName, int thread_id);
}
