package com.torneza.util.SPCache;
