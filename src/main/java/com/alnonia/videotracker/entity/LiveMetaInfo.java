/*
 * MetaInfo of a live stream, with no fields of its own.
 */
package com.alnonia.videotracker.entity;

public class LiveMetaInfo extends MetaInfo {
}
