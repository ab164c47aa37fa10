/*
 * Holds one page of station reviews: an int count, next and previous as Strings, and a list of
 * ChargingReview entries. Each review carries its comment, charge_rate and date as text, an
 * optional picture with small and large variants, a user whose wxprofile holds a nickname, an
 * image and an int sex code, and a list of ChildReview replies. Replies reuse the same CSUser type
 * but have no replies of their own, so nesting stops at one level. Every field is public and also
 * has a plain getter and setter, with no checks or conversion.
 */
package cn.telrenor.tnxandroid.mvp.model.bean;

import com.cxz.baselibs.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class StationReviewBean extends BaseBean {

    /**
     * count is stored as given and never compared with results.size(), so the two may differ.
     */
    public int count;
    /**
     * next and previous are plain Strings, null when unset; nothing here follows or parses them.
     */
    public String next;
    public String previous;
    /**
     * results is null, not empty, until setResults is called.
     */
    public List<ChargingReview> results;

    public int getCount() {
        return count;
    }

    public String getNext() {
        return next;
    }

    public String getPrevious() {
        return previous;
    }

    public List<ChargingReview> getResults() {
        return results;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setNext(String next) {
        this.next = next;
    }

    public void setPrevious(String previous) {
        this.previous = previous;
    }

    public void setResults(List<ChargingReview> results) {
        this.results = results;
    }

    /**
     * A static nested type, so a review can be built without a StationReviewBean around it.
     */
    public static class ChargingReview {

        public int id;
        public String user_name;
        /**
         * charge_rate is a String, so any numeric use needs parsing first; submit_date is likewise
         * unparsed text.
         */
        public String charge_rate;
        public String comment;
        public String submit_date;
        public CSUser user;
        /**
         * The replies list is exposed through getResults and setResults rather than through
         * accessors named after the field, so a search for getReplies finds nothing.
         */
        public ArrayList<ChildReview> replies;

        public CSPicture picture;

        public String getCharge_rate() {
            return charge_rate;
        }

        public String getComment() {
            return comment;
        }

        public int getId() {
            return id;
        }

        public CSPicture getPicture() {
            return picture;
        }

        /**
         * Returns the replies field itself, not a copy, and returns null until setResults is
         * called.
         */
        public ArrayList<ChildReview> getResults() {
            return replies;
        }

        public String getSubmit_date() {
            return submit_date;
        }

        public CSUser getUser() {
            return user;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setCharge_rate(String charge_rate) {
            this.charge_rate = charge_rate;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public void setId(int id) {
            this.id = id;
        }

        /**
         * ChargingReview.CSPicture names the same type as the CSPicture used by the field; the
         * qualified form changes nothing.
         */
        public void setPicture(ChargingReview.CSPicture picture) {
            this.picture = picture;
        }

        public void setResults(ArrayList<ChildReview> replies) {
            this.replies = replies;
        }

        public void setSubmit_date(String submit_date) {
            this.submit_date = submit_date;
        }

        public void setUser(CSUser user) {
            this.user = user;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        /**
         * The small and large fields are declared after their accessors, which Java allows; both
         * are plain Strings.
         */
        public static class CSPicture {

            public String getLarge() {
                return large;
            }

            public String getSmall() {
                return small;
            }

            public void setLarge(String large) {
                this.large = large;
            }

            public void setSmall(String small) {
                this.small = small;
            }

            public String small;
            public String large;
        }

        /**
         * CSUser only wraps a wxprofile, which is null until set, so callers must check it before
         * reading the nickname or image.
         */
        public static class CSUser {

            public void setWxprofile(CSWxprofile wxprofile) {
                this.wxprofile = wxprofile;
            }

            public CSWxprofile wxprofile;

            public CSWxprofile getWxprofile() {
                return wxprofile;
            }

            public static class CSWxprofile {

                public String headimg;
                public String nickname;
                /**
                 * sex is an int code passed through as given; nothing here maps it to any meaning.
                 */
                public int sex;

                public String getHeadimg() {
                    return headimg;
                }

                public String getNickname() {
                    return nickname;
                }

                public int getSex() {
                    return sex;
                }

                public void setHeadimg(String headimg) {
                    this.headimg = headimg;
                }

                public void setNickname(String nickname) {
                    this.nickname = nickname;
                }

                public void setSex(int sex) {
                    this.sex = sex;
                }
            }
        }

        /**
         * ChildReview reuses ChargingReview's CSUser type, reachable by its simple name because
         * both are nested in ChargingReview, and it has no replies field of its own.
         */
        public static class ChildReview {

            public int id;
            public String comment;
            public int cr;
            public String object_pk;
            public String user_name;
            public CSUser user;
            public String submit_date;
            /**
             * user_url, like submit_date, is plain text that nothing here checks.
             */
            public String user_url;

            public int getId() {
                return id;
            }

            public String getComment() {
                return comment;
            }

            public int getCr() {
                return cr;
            }

            public String getObject_pk() {
                return object_pk;
            }

            public String getUser_name() {
                return user_name;
            }

            public CSUser getUser() {
                return user;
            }

            public String getSubmit_date() {
                return submit_date;
            }

            public String getUser_url() {
                return user_url;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setComment(String comment) {
                this.comment = comment;
            }

            public void setCr(int cr) {
                this.cr = cr;
            }

            public void setObject_pk(String object_pk) {
                this.object_pk = object_pk;
            }

            public void setUser_name(String user_name) {
                this.user_name = user_name;
            }

            public void setUser(CSUser user) {
                this.user = user;
            }

            public void setSubmit_date(String submit_date) {
                this.submit_date = submit_date;
            }

            public void setUser_url(String user_url) {
                this.user_url = user_url;
            }
        }
    }
}
