/*
 * Lists ResultsBean rows, each with an int id, a name and a skin of the CarStyleBean row type, so
 * each entry carries that row's code, colour, preview and bought flag.
 */
package cn.telrenor.tnxandroid.mvp.model.bean;

import com.cxz.baselibs.bean.BaseBean;

import java.util.List;

/**
 * The user's bought or custom car skins. isSelector is the app's own pick state.
 */
public class CustomCarStyleBean extends BaseBean {
    private List<ResultsBean> results;

    public List<ResultsBean> getResults() {
        return results;
    }

    public static class ResultsBean extends BaseBean {
        private int id;
        private String name;
        private CarStyleBean.ResultsBean skin;
        /**
         * Public with no getter, so callers read the field directly.
         */
        public boolean isSelector;

        public void setSelector(boolean selector) {
            isSelector = selector;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public CarStyleBean.ResultsBean getSkin() {
            return skin;
        }
    }
}
