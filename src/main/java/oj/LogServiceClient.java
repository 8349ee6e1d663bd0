/*
 * Keeps the upload settings and collects log records that failed to upload. configure must supply
 * the brand, domain and pins before any upload uses them. s keeps each failed batch in failed and
 * logs a warning.
 */
package oj;

import java.util.ArrayList;
import java.util.List;

import logging.Logger2;

/**
 * Log uploads, the client of the brand's log service: configure sets where it uploads
 * (the brand, the service's domain and its certificate pins); records that failed to upload wait
 * here for the next upload.
 */
public class LogServiceClient implements f9.b_2 {

    public final List failed = new ArrayList();
    public String brandId;
    public String domain;
    public List pins;

    public void configure(String brandId, String domain, List pins) {
        this.brandId = brandId;
        this.domain = domain;
        this.pins = pins;
    }

    @Override
    public void s(List items, Throwable error) {
        // The list only grows: each failed batch is appended, duplicates included.
        failed.addAll(items);
        // The error is printed through string concatenation, so a null error prints "null".
        Logger2.warn("LoggosUploader", items.size() + " records kept for the next upload: " + error);
    }
}
