/*
 * Keeps six unmodifiable extension groups (pdf, text, word, slides, sheets, other) and their
 * ordered union for classifying document files; every instance carries the DOC category.
 */
package com.fast.tools.filelib.data.model;

import java.util.Set;

/** A document; its extensions by group (lowercase, no dot). */
public class MsDocInfo extends MsBaseInfo {
    private static final Set<String> pdf = setOf("pdf");
    private static final Set<String> txt = setOf("txt", "log", "md", "csv", "json", "xml", "html", "htm");
    private static final Set<String> word = setOf("doc", "docx", "rtf", "odt");
    private static final Set<String> ppt = setOf("ppt", "pptx", "odp");
    private static final Set<String> excel = setOf("xls", "xlsx", "ods");
    private static final Set<String> other = setOf("epub", "chm", "wps", "pages", "numbers", "key");
    /**
     * Static fields initialize top to bottom, so this union must stay below the six groups it
     * reads; any extension listed twice appears once.
     */
    public static final Set<String> supportExts = union(pdf, txt, word, ppt, excel, other);

    public MsDocInfo() { super(FileCategory.DOC); }

    public static Set<String> getAllExtensions() { return supportExts; }
    public static Set<String> getPdfExtensions() { return pdf; }
    public static Set<String> getTxtExtensions() { return txt; }
    public static Set<String> getWordExtensions() { return word; }
    public static Set<String> getPptExtensions() { return ppt; }
    public static Set<String> getExcelExtensions() { return excel; }
    public static Set<String> getOtherExtensions() { return other; }
}
