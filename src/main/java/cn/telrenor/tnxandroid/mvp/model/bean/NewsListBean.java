/*
 * Holds one page of entries as plain mutable data: a count, next and previous values, and a list
 * of ResultsBean entries. Each entry carries comment, picture, user and type fields plus a
 * SourcerBean, which groups a ProfileBean, a WxprofileBean and a list of HonoursBean. All methods
 * are direct getters and setters with no checks, so nulls and defaults pass straight through. Only
 * the top level and ResultsBean extend BaseBean; the types nested under SourcerBean extend nothing
 * and implement no interface.
 */
package cn.telrenor.tnxandroid.mvp.model.bean;

import com.cxz.baselibs.bean.BaseBean;

import java.util.List;

public class NewsListBean extends BaseBean {

    private String next;
    /**
     * next is a String but previous is an Object, so callers of getPrevious must check the runtime
     * type before casting; both are stored as given.
     */
    private Object previous;
    /**
     * count is not tied to results.size(), and nothing here updates one when the other changes.
     */
    private int count;
    private List<ResultsBean> results;

    public String getNext() {
        return next;
    }

    public Object getPrevious() {
        return previous;
    }

    public int getCount() {
        return count;
    }

    /**
     * Returns the stored list itself, which is null until setResults is called; edits made through
     * it change this bean.
     */
    public List<ResultsBean> getResults() {
        return results;
    }

    public void setNext(String next) {
        this.next = next;
    }

    public void setPrevious(Object previous) {
        this.previous = previous;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setResults(List<ResultsBean> results) {
        this.results = results;
    }

    /**
     * Each entry extends BaseBean like the outer page, unlike SourcerBean and the types nested
     * below it.
     */
    public static class ResultsBean extends BaseBean {
        private String comment;
        /**
         * picture and picture_url are separate strings, and nothing here derives one from the
         * other, so each must be set before it is read.
         */
        private String picture_url;
        private String user_name;
        private String picture;
        private String submit_date;
        private SourcerBean sourcer;
        /**
         * is_readed defaults to false, so an entry whose flag was never set reads as false; its
         * getter is isIs_readed because the is prefix is joined to a name that already begins with
         * is.
         */
        private boolean is_readed;
        /**
         * object_pk is a String while id, user, content_type and type are ints; no conversion
         * between them happens here, and each int reads 0 when never set.
         */
        private String object_pk;
        /**
         * type and content_type are separate ints, and this class assigns no meaning to their
         * values.
         */
        private int type;
        /**
         * user is an int held alongside the user_name and user_url strings, and nothing here keeps
         * the three consistent with one another.
         */
        private String user_url;
        private int id;
        private int content_type;
        private int user;

        public String getComment() {
            return comment;
        }

        public int getContent_type() {
            return content_type;
        }

        public int getId() {
            return id;
        }

        public String getObject_pk() {
            return object_pk;
        }

        public String getPicture() {
            return picture;
        }

        public String getPicture_url() {
            return picture_url;
        }

        public SourcerBean getSourcer() {
            return sourcer;
        }

        public String getSubmit_date() {
            return submit_date;
        }

        public int getType() {
            return type;
        }

        public int getUser() {
            return user;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getUser_url() {
            return user_url;
        }

        public boolean isIs_readed() {
            return is_readed;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public void setContent_type(int content_type) {
            this.content_type = content_type;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIs_readed(boolean is_readed) {
            this.is_readed = is_readed;
        }

        public void setObject_pk(String object_pk) {
            this.object_pk = object_pk;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public void setPicture_url(String picture_url) {
            this.picture_url = picture_url;
        }

        public void setSourcer(SourcerBean sourcer) {
            this.sourcer = sourcer;
        }

        public void setSubmit_date(String submit_date) {
            this.submit_date = submit_date;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUser(int user) {
            this.user = user;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public void setUser_url(String user_url) {
            this.user_url = user_url;
        }

        /**
         * Groups one id with a profile, a wxprofile and a list of honours; any of the three object
         * fields may be null, since no constructor or setter fills them in.
         */
        public static class SourcerBean {
            private int id;
            private ProfileBean profile;
            private WxprofileBean wxprofile;
            private List<HonoursBean> honours;

            public int getId() {
                return id;
            }

            public ProfileBean getProfile() {
                return profile;
            }

            public WxprofileBean getWxprofile() {
                return wxprofile;
            }

            /**
             * Returns the stored honours list itself, or null when it was never set, so callers
             * that iterate it must handle null.
             */
            public List<HonoursBean> getHonours() {
                return honours;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setProfile(ProfileBean profile) {
                this.profile = profile;
            }

            public void setWxprofile(WxprofileBean wxprofile) {
                this.wxprofile = wxprofile;
            }

            public void setHonours(List<HonoursBean> honours) {
                this.honours = honours;
            }

            /**
             * Keeps pk as an int and referral_code and brand as strings; is_valid reads false when
             * unset.
             */
            public static class ProfileBean {
                private int pk;
                private String referral_code;
                private String brand;
                private boolean is_valid;

                public int getPk() {
                    return pk;
                }

                public String getReferral_code() {
                    return referral_code;
                }

                public String getBrand() {
                    return brand;
                }

                public boolean isIs_valid() {
                    return is_valid;
                }

                public void setPk(int pk) {
                    this.pk = pk;
                }

                public void setReferral_code(String referral_code) {
                    this.referral_code = referral_code;
                }

                public void setBrand(String brand) {
                    this.brand = brand;
                }

                public void setIs_valid(boolean is_valid) {
                    this.is_valid = is_valid;
                }
            }

            /**
             * Holds nickname, headimg, city and province as strings and sex as an int; no meaning
             * is attached to sex values here, and an unset value reads 0.
             */
            public static class WxprofileBean {
                private String nickname;
                private String headimg;
                private int sex;
                private String city;
                private String province;

                public String getNickname() {
                    return nickname;
                }

                public String getHeadimg() {
                    return headimg;
                }

                public int getSex() {
                    return sex;
                }

                public String getCity() {
                    return city;
                }

                public String getProvince() {
                    return province;
                }

                public void setNickname(String nickname) {
                    this.nickname = nickname;
                }

                public void setHeadimg(String headimg) {
                    this.headimg = headimg;
                }

                public void setSex(int sex) {
                    this.sex = sex;
                }

                public void setCity(String city) {
                    this.city = city;
                }

                public void setProvince(String province) {
                    this.province = province;
                }
            }

            /**
             * Carries the same icon, memo, name and created strings as JoinHonourBean but lacks
             * its tnx_Code field; the two types are unrelated, so values must be copied field by
             * field to move between them.
             */
            public static class HonoursBean {
                private String icon;
                private String memo;
                private String name;
                private String created;

                public String getIcon() {
                    return icon;
                }

                public String getMemo() {
                    return memo;
                }

                public String getName() {
                    return name;
                }

                public String getCreated() {
                    return created;
                }

                public void setIcon(String icon) {
                    this.icon = icon;
                }

                public void setMemo(String memo) {
                    this.memo = memo;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setCreated(String created) {
                    this.created = created;
                }
            }
        }
    }
}
