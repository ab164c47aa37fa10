/*
 * Scans folders on disk and turns their contents into VideoBean entries in videoBeanArrayList,
 * which callers read once a scan returns. getForeverList and getVideoList walk one directory of
 * .mp4 clips and group them, through makeVideoMap, by the first 19 characters of their names.
 * makeMapToList then turns each group into one type-1 bean that carries a VideoPathBean.
 * getSaveFileList and getSentryFileList instead treat each directory entry as one event folder and
 * build one type-2 bean per entry, taking a city from a .json file inside it and an icon from a
 * .png file. The list and videoMap are instance state shared by all these scans.
 */
package cn.telrenor.tnxandroid.mvp.presenter;

import android.text.TextUtils;

import cn.telrenor.tnxandroid.app.App;
import cn.telrenor.tnxandroid.mvp.contract.VideoContract;
import cn.telrenor.tnxandroid.mvp.model.VideoModel;
import cn.telrenor.tnxandroid.mvp.model.bean.VideoBean;
import cn.telrenor.tnxandroid.mvp.model.bean.VideoPathBean;
import cn.telrenor.tnxandroid.utils.FileUtils;
import cn.telrenor.tnxandroid.utils.Utils;

import com.cxz.baselibs.mvp.BasePresenter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoPresenter extends BasePresenter<VideoContract.Model, VideoContract.View>
        implements VideoContract.Presenter {
    /**
     * getForeverList, getSaveFileList and getSentryFileList clear this first. getVideoList clears
     * it only through makeMapToList, and only when at least one clip was grouped, so a direct call
     * on a folder with no clips leaves the previous results in place.
     */
    public ArrayList<VideoBean> videoBeanArrayList = new ArrayList<>();
    public String basePath = "";
    public String foreverPath;
    public String savedPath;
    public String sentryPath;
    /**
     * Groups clips by their 19-character time key; makeVideoMap fills it and makeMapToList empties
     * it. As a HashMap its iteration order is unspecified, so the resulting list is not ordered by
     * time.
     */
    private Map<String, VideoPathBean> videoMap = new HashMap<>();

    @Override
    protected VideoContract.Model createModel() {
        return new VideoModel();
    }

    /**
     * 行车视频
     */
    public void getForeverList(String foreverPath) {
        // Clearing here matters because getVideoList leaves the list untouched when the folder is
        // missing or holds no matching clips.
        videoBeanArrayList.clear();
        getVideoList(foreverPath);
    }

    public void getVideoList(String videoPath) {
        // listFiles returns null when the path is not a readable directory; the method then
        // returns without touching the list.
        File[] files = new File(videoPath).listFiles();
        if (files == null) {
            return;
        }
        for (int i = 0; i < files.length; i++) {
            // The test runs on the whole path, not just the name. Any path containing "._" is
            // skipped, and any path containing ".mp4" is kept, so a parent folder name containing
            // either string affects every file.
            if (!files[i].getPath().contains("._") && files[i].getPath().contains(".mp4")) {
                String name = files[i].getName();
                // The key is the name's first 19 characters, for example a leading
                // yyyy-MM-dd_HH-mm-ss stamp shared by the front, back, left_repeater and
                // right_repeater clips of one moment. A name shorter than 19 characters throws
                // StringIndexOutOfBoundsException.
                makeVideoMap(name.substring(0, 19), files[i]);
            }
        }
        // Beans are built only after every file has been added, so each group already holds all of
        // its camera clips.
        makeMapToList();
    }


    public void makeMapToList() {
        // An empty map returns early without clearing the list.
        if (videoMap.size() <= 0) {
            return;
        }
        videoBeanArrayList.clear();
        for (String key : videoMap.keySet()) {
            VideoPathBean bean = videoMap.get(key);

            VideoBean videoBean = new VideoBean();
            videoBean.setType(1);
            // The key is parsed with pattern yyyy-MM-dd_HH-mm-ss and reformatted for display as
            // yyyy年MM月dd日 HH:mm:ss.
            String datetime = Utils.getLongTimeToDate(Utils.getStringToDate(key, "yyyy-MM-dd_HH-mm-ss"), "yyyy年MM月dd日 HH:mm:ss");
            videoBean.setTime(datetime);
            videoBean.setVideoPathBean(bean);
            videoBeanArrayList.add(videoBean);
        }

        videoMap.clear();//拼装完，清空map
    }


    /**
     * Fills only the first slot whose word appears in the path, checked in the order front, back,
     * left_repeater, right_repeater. A path with none of these words yields an empty bean that
     * still gets stored.
     */
    private VideoPathBean makeVideoBean(File file) {
        VideoPathBean videoPathBean = new VideoPathBean();
        if (file.getPath().contains("front")) {
            videoPathBean.setFront(file);
        } else if (file.getPath().contains("back")) {
            videoPathBean.setBack(file);
        } else if (file.getPath().contains("left_repeater")) {
            videoPathBean.setLeft(file);
        } else if (file.getPath().contains("right_repeater")) {
            videoPathBean.setRight(file);
        }
        return videoPathBean;
    }

    /**
     * Adds one clip to the group for its key. An existing group has the matching slot overwritten,
     * so a second clip for the same camera replaces the first; otherwise makeVideoBean starts a
     * new group.
     */
    public void makeVideoMap(String key, File file) {
        // 如果videoMap中已经包含了同一时段的视频部分，则将该文件保存到同一时段的VideoPathBean中
        if (videoMap.containsKey(key)) {
            VideoPathBean videoPathBean = videoMap.get(key);
            // Uses the same match order as makeVideoBean; the two chains must be kept in step if a
            // camera word changes.
            if (file.getPath().contains("front")) {
                videoPathBean.setFront(file);
            } else if (file.getPath().contains("back")) {
                videoPathBean.setBack(file);
            } else if (file.getPath().contains("left_repeater")) {
                videoPathBean.setLeft(file);
            } else if (file.getPath().contains("right_repeater")) {
                videoPathBean.setRight(file);
            }
        } else {
            VideoPathBean videoPathBean = makeVideoBean(file);
            videoMap.put(key, videoPathBean);
        }
    }

    /**
     * Builds one type-2 bean per directory entry. The name is the city and the timestamp is taken
     * from a .json file in that entry.
     */
    public void getSaveFileList(String videoPath) {
        videoBeanArrayList.clear();
        File[] files = new File(videoPath).listFiles();
        if (files == null) {
            return;
        }
        for (int i = 0; i < files.length; i++) {
            String name = "";
            String time = "";
            File tempFile = files[i];
            // Entries that are not readable directories skip the JSON lookup but still get a bean,
            // with an empty name and an empty timestamp.
            if (tempFile != null && tempFile.listFiles() != null) {
                File[] fs = tempFile.listFiles();
                for (int j = 0; j < fs.length; j++) {
                    // The first .json file that parses and has both keys wins, and break ends the
                    // search. A JSONException, from bad JSON or a missing city or timestamp key,
                    // is printed and the next file is tried.
                    if (fs[j].getName().contains(".json")) {
                        String content = FileUtils.getJson(App.getInstance(), fs[j].getAbsolutePath());
                        if (!TextUtils.isEmpty(content)) {
                            try {
                                JSONObject jsonObject = new JSONObject(content);
                                String city = jsonObject.getString("city");
                                time = jsonObject.getString("timestamp");
                                name = city;
                                break;
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }


            }
            String mSecond = "";
            if (!TextUtils.isEmpty(time)) {
                String exc_time = time.substring(0, 19);
                // Only the first 19 characters are used, with T replaced by a space, so any
                // fractional seconds or zone after them are dropped. The millisecond result is
                // divided by 1000 and stored as epoch seconds, for example 1600000000000 becomes
                // "1600000000". A timestamp shorter than 19 characters throws.
                mSecond = String.valueOf(Utils.getStringToDate(exc_time.replace("T", " "), "yyyy-MM-dd HH:mm:ss") / 1000L);

            }
            VideoBean bean = new VideoBean();
            bean.setTimestamp(mSecond);
            bean.setFile(tempFile);
            String fileName = tempFile.getName();
            // The display time comes from the folder name, which must follow yyyy-MM-dd_HH-mm-ss;
            // the JSON timestamp only feeds setTimestamp.
            String datetime = Utils.getLongTimeToDate(Utils.getStringToDate(fileName, "yyyy-MM-dd_HH-mm-ss"), "yyyy年MM月dd日 HH:mm:ss");
            bean.setTime(datetime);
            bean.setName(name);
            bean.setType(2);

            //获取文件图标
            File[] imgs = tempFile.listFiles();
            if (imgs != null) {
                for (int j = 0; j < imgs.length; j++) {
                    // Every .png overwrites the previous one, so the icon is the last .png in
                    // listFiles order, and that order is not guaranteed to be sorted.
                    if (imgs[j].getName().endsWith(".png")) {
                        bean.setFileImgIcon(imgs[j]);
                    }
                }
            }


            videoBeanArrayList.add(bean);
        }
    }

    /**
     * Runs the same per-folder scan as getSaveFileList, except that only city is read from the
     * JSON and no timestamp is set.
     */
    public void getSentryFileList(String videoPath) {
        videoBeanArrayList.clear();
        File[] files = new File(videoPath).listFiles();
        if (files == null) {
            return;
        }
        for (int i = 0; i < files.length; i++) {
            String name = "";
            File tempFile = files[i];
            if (tempFile != null && tempFile.listFiles() != null) {
                File[] fs = tempFile.listFiles();
                for (int j = 0; j < fs.length; j++) {
                    if (fs[j].getName().contains(".json")) {
                        String content = FileUtils.getJson(App.getInstance(), fs[j].getAbsolutePath());
                        if (!TextUtils.isEmpty(content)) {
                            try {
                                JSONObject jsonObject = new JSONObject(content);
                                // A file missing the city key throws JSONException, which moves
                                // the search on to the next .json file.
                                name = jsonObject.getString("city");
                                break;
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
            VideoBean bean = new VideoBean();
            bean.setFile(tempFile);
            bean.setType(2);
            bean.setName(name);
            String fileName = tempFile.getName();
            String datetime = Utils.getLongTimeToDate(Utils.getStringToDate(fileName, "yyyy-MM-dd_HH-mm-ss"), "yyyy年MM月dd日 HH:mm:ss");
            bean.setTime(datetime);

            //获取文件图标
            File[] imgs = tempFile.listFiles();
            if (imgs != null) {
                for (int j = 0; j < imgs.length; j++) {
                    if (imgs[j].getName().endsWith(".png")) {
                        bean.setFileImgIcon(imgs[j]);
                    }
                }
            }


            videoBeanArrayList.add(bean);
        }
    }




}
