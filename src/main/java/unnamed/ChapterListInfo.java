/*
 * Holder for a list of chapter nodes, exposed both as a public field and through a getter and
 * setter.
 */
package unnamed;

import java.util.List;

/**
 * 章节列表
 */
public class ChapterListInfo {

    /**
     * 章节列表
     */
    public List<ChapterNode> chapterList;


    public List<ChapterNode> getChapterList() {
        return chapterList;
    }

    public void setChapterList(List<ChapterNode> chapterList) {
        this.chapterList = chapterList;
    }

    }
