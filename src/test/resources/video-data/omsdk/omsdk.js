/* OM SDK script stand-in: the OM SDK stand-in runs no script. */
