/*
 * Drawable ids for document-type thumbnails (PDF, DOCX, PPTX, XLSX) and for the broken-image icon.
 * They are ids, so a view must still resolve them through resources.
 */
package app.resources;

/** Drawable resources of the conversation's panes. */
public final class Drawables {

    public static final int lp_pdf_thumbnail = R.drawable.lp_pdf_thumbnail;
    public static final int lp_docx_thumbnail = R.drawable.lp_docx_thumbnail;
    public static final int lp_pptx_thumbnail = R.drawable.lp_pptx_thumbnail;
    public static final int lp_xlsx_thumbnail = R.drawable.lp_xlsx_thumbnail;
    public static final int lp_messaging_ui_icon_image_broken = R.drawable.lp_messaging_ui_icon_image_broken;
}
