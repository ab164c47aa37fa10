/*
 * Holds one page of skins: next, a page-level has_first_gift flag and a list of ResultsBean rows.
 * Each row has a code, name, colour, texture, a bought flag and a PreviewBean holding picture and
 * skin strings. Only name, bought and selector have setters, so those three are the values the app
 * can change on a loaded row; the rest stay as filled.
 */
package cn.telrenor.tnxandroid.mvp.model.bean;

import com.cxz.baselibs.bean.BaseBean;

import java.util.List;

/**
 * A page of car skins of one style.
 */
public class CarStyleBean extends BaseBean {
    private String next;
    /**
     * A primitive boolean, so it reads false when the response leaves it out.
     */
    private boolean has_first_gift;
    private List<ResultsBean> results;

    public String getNext() {
        return next;
    }

    public boolean isHas_first_gift() {
        return has_first_gift;
    }

    public List<ResultsBean> getResults() {
        return results;
    }

    /**
     * selector is the app's own pick state.
     */
    public static class ResultsBean extends BaseBean {
        private String code;
        private String name;
        private String color;
        private String texture;
        private boolean bought;
        private boolean selector;
        private PreviewBean preview;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getColor() {
            return color;
        }

        public String getTexture() {
            return texture;
        }

        public boolean isBought() {
            return bought;
        }

        /**
         * Writing bought changes only this row object; nothing else on the page is updated with
         * it.
         */
        public void setBought(boolean bought) {
            this.bought = bought;
        }

        public boolean isSelector() {
            return selector;
        }

        public void setSelector(boolean selector) {
            this.selector = selector;
        }

        public PreviewBean getPreview() {
            return preview;
        }

        public static class PreviewBean extends BaseBean {
            private String picture;
            private String skin;

            public String getPicture() {
                return picture;
            }

            public String getSkin() {
                return skin;
            }
        }
    }
}
