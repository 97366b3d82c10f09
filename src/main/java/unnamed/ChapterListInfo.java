package unnamed;

import java.util.List;

/**
 * 章节列表
 */
public class ChapterListInfo {

    /**
     * 章节列表
     */
    public List<ChapterInfo> chapterList;


    public List<ChapterInfo> getChapterList() {
        return chapterList;
    }

    public void setChapterList(List<ChapterInfo> chapterList) {
        this.chapterList = chapterList;
    }

    }
