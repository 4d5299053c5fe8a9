// Stand-in for the FreshChat SDK's FAQ options (FreshChat is not served by any registry): what the FAQ screen is asked
// to show, the articles or categories of the given tags and how the contact-us entry appears.
package com.freshchat.consumer.sdk;

import java.util.ArrayList;
import java.util.List;

public class FaqOptions {

    /** Whether the filter tags name articles or categories. */
    public enum FilterType { ARTICLE, CATEGORY }

    final List<String> tags = new ArrayList<>();
    final List<String> contactUsTags = new ArrayList<>();
    String title;
    String contactUsTitle;
    FilterType filterType;
    boolean categoriesAsGrid;
    boolean contactUsOnAppBar;
    boolean contactUsOnFaqScreens;
    boolean contactUsOnFaqNotHelpful;

    public FaqOptions filterByTags(List<String> tags, String title, FilterType filterType) {
        this.tags.clear();
        this.tags.addAll(tags);
        this.title = title;
        this.filterType = filterType;
        return this;
    }

    public FaqOptions filterContactUsByTags(List<String> tags, String title) {
        contactUsTags.clear();
        contactUsTags.addAll(tags);
        contactUsTitle = title;
        return this;
    }

    public FaqOptions showFaqCategoriesAsGrid(boolean show) {
        categoriesAsGrid = show;
        return this;
    }

    public FaqOptions showContactUsOnAppBar(boolean show) {
        contactUsOnAppBar = show;
        return this;
    }

    public FaqOptions showContactUsOnFaqScreens(boolean show) {
        contactUsOnFaqScreens = show;
        return this;
    }

    public FaqOptions showContactUsOnFaqNotHelpful(boolean show) {
        contactUsOnFaqNotHelpful = show;
        return this;
    }

    @Override
    public String toString() {
        return filterType + " " + tags + " " + title;
    }
}
