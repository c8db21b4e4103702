/*
 * Plain mutable fields that extend ListStateBase with paging data: start and end offsets, page
 * count and index, and holders for scroll, page and items.
 */
package com.alteren;

public final class PagedListState extends ListStateBase {
    public OffsetHolder endOffset;
    public OffsetHolder startOffset;
    public int pageCount;
    public PageStateHolder pageState;
    public int pageIndex;
    public FloatStateHolder scrollState;
    public ItemsHolder itemsState;
}
