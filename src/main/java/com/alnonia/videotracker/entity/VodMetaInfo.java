/*
 * MetaInfo of an on-demand stream, with no fields of its own.
 */
package com.alnonia.videotracker.entity;

public class VodMetaInfo extends MetaInfo {
}
