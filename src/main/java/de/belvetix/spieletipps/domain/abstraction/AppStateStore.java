package de.belvetix.spieletipps.domain.abstraction;

import java.util.HashMap;

/**
 * Contract only. The order of load, save, restore and release is left to implementations.
 */
public interface AppStateStore {

    void load();

    void setActive(boolean active);

    void pause();

    void resume();

    void save();

    void refresh();

    void restore();

    void clear();

    void setLastIndex(int post);

    void setSource(String source);

    void setTitle(String source);

    /**
     * Takes a HashMap rather than a Map, so callers must pass that concrete type.
     */
    void setCounts(HashMap<Integer, Boolean> index);

    void setFilter(String filter);

    void setSortOrder(String sortOrder);

    void setSearchQuery(String query);

    void reset();

    void close();

    void setEntry(int index, String postId);

    void putEntry(String source, String postId);

    void release();

    void stop();
}
