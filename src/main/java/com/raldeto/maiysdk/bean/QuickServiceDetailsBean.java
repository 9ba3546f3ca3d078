/*
 * Holds one quick-service topic's questions, each title with its answer content, as Gson reads
 * them from the service; data stays null when absent.
 */
package com.raldeto.maiysdk.bean;

import java.util.List;

/** Quick-service questions of one topic, each with its answer. */
public class QuickServiceDetailsBean {
    private List<DataDTO> data;

    public List<DataDTO> getData() {
        return data;
    }

    public static class DataDTO {
        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
