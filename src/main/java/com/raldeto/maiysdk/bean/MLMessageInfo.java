/*
 * Holds one page of the account's messages as the service sends it: the rows, the paging numbers
 * and the unread total. Gson fills the private fields by name through reflection, so a field
 * missing from the answer stays null, or 0 for an int.
 */
package com.raldeto.maiysdk.bean;

import java.util.List;

/** One page of the account's messages. */
public class MLMessageInfo {
    /**
     * Null when the answer has no list; MLMessageAdapter.addData skips a null list.
     */
    private List<ListBean> list;
    private PaginationBean pagination;
    /** How many of all the account's messages are unread. */
    private int unread;

    public List<ListBean> getList() {
        return list;
    }

    public int getUnread() {
        return unread;
    }

    public PaginationBean getPagination() {
        return pagination;
    }

    /**
     * Paging numbers of this page; with totalCount 45 and perPage 20 there are three pages, the
     * last holding 5.
     */
    public static class PaginationBean {
        private int currentPage;
        private int perPage;
        private int totalCount;

        public int getCurrentPage() {
            return currentPage;
        }

        public int getPerPage() {
            return perPage;
        }

        public int getTotalCount() {
            return totalCount;
        }
    }

    /** A message: eventType msg (text) or box (typed by messageType, maybe linked). */
    public static class ListBean {
        /**
         * All fields are strings as sent; MLMessageAdapter treats only a readTag of exactly "0" as
         * unread, so null or any other value shows as read.
         */
        private String messageMixid;
        private String title;
        private String content;
        private String time;
        /** "0" unread, "1" read. */
        private String readTag;
        private String eventType;
        private String messageType;
        private String linkRoute;
        private String linkValue;

        public String getMessageMixid() {
            return messageMixid;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getTime() {
            return time;
        }

        public String getReadTag() {
            return readTag;
        }

        public String getEventType() {
            return eventType;
        }

        public String getMessageType() {
            return messageType;
        }

        public String getLinkRoute() {
            return linkRoute;
        }

        public String getLinkValue() {
            return linkValue;
        }
    }
}
